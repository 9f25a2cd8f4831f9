/*
 * Backend stand-in: buyer orders and delivery addresses.
 */
package backend;

class OrderRoutes {

    static void register(BackendServer backend) {
    }
}
