/*
 * Backend stand-in: home, mine and news-flash tabs, rankings and merchants.
 */
package backend;

class HomeRoutes {

    static void register(BackendServer backend) {
    }
}
