/*
 * Empty marker interface at the root of the module type hierarchy, carrying no methods of its own.
 */
package ad.base;

public interface Component {
}
