/*
 * Backend stand-in: gold, TAKD and coin/ore assets.
 */
package backend;

class AssetRoutes {

    static void register(BackendServer backend) {
    }
}
