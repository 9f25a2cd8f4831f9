/*
 * Backend stand-in: shop, products, cart and checkout.
 */
package backend;

class ShopRoutes {

    static void register(BackendServer backend) {
    }
}
