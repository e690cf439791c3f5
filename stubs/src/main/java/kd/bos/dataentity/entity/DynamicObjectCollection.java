/*
 * Stands in for the host platform's DynamicObjectCollection: here a list of entry rows.
 */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
