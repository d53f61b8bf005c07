// Stand-in for a renamed library interface (Firebase's component factory): the members onetrust/support/OneTrustHelper use.
package factory;

public interface InstanceFactory {
  Object create();
}
