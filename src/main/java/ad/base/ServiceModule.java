/*
 * Marker subtype of Component that the service-style interfaces in this package extend.
 */
package ad.base;

public interface ServiceModule extends Component {

}
