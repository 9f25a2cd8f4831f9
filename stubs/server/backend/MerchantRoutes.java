/*
 * Backend stand-in: merchant orders and shop-owner tools.
 */
package backend;

class MerchantRoutes {

    static void register(BackendServer backend) {
    }
}
