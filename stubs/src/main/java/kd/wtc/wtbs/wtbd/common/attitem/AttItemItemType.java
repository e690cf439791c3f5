/*
 * Stands in for the host platform's AttItemItemType: the attendance item types, each with the
 * code stored in an item's itemtype field.
 */
package kd.wtc.wtbs.wtbd.common.attitem;

public enum AttItemItemType {
    DETAIL_ITEM("1"),
    SUMMARY_ITEM("2");

    public final String type;

    AttItemItemType(String type) {
        this.type = type;
    }
}
