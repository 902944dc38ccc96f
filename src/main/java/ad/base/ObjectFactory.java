/*
 * Creates instances keyed by class, optionally with a parameter class, and checks a key class
 * through isClassInterfaceExist.
 */
package ad.base;

public interface ObjectFactory {

   <T> T createInstance(Class<T> aClass);

   <T> T createInstance(Class<T> keyClass, Class<?> paramClass);

   boolean isClassInterfaceExist(Class<?> keyClass);

}
