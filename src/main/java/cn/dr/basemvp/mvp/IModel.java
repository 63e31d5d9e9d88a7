/*
 * Marker type for the models that BasePresenter creates and holds.
 */
package cn.dr.basemvp.mvp;

public interface IModel {
}
