// Stand-in for the kale adapter library's AdapterModel (not served): a list model telling its
// view type (any object; equal types share an AdapterItem kind).
package kale.adapter;

public interface AdapterModel {
  int getDataTypeCount();

  Object getDataType();
}
