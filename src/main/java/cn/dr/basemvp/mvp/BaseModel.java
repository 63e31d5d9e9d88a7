/*
 * An IModel with no members, a base for the app's models.
 */
package cn.dr.basemvp.mvp;

public class BaseModel implements IModel {
}
