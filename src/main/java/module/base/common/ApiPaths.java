/*
 * resolve joins baseUrl and the path with no separator, so baseUrl must be set before the first
 * request URL is built.
 */
package module.base.common;

/** Paths of the game backend's API as full URLs; NetworkInitializer sets the base from AppConfigConstants.host. */
public class ApiPaths {

    public static String baseUrl = "";

    public static String resolve(String path) {
        return baseUrl + path;
    }
}
