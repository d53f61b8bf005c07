// Stand-in for a renamed library class (Firebase's lazy set): the members app/ui/data/RunnableTask use.
package app.components;

public class SupplierList {
  public java.util.List values;
  public java.util.List providers = new java.util.ArrayList();
}
