/*
 * Backend stand-in: prizes, points and customer service.
 */
package backend;

class PrizeRoutes {

    static void register(BackendServer backend) {
    }
}
