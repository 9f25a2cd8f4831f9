/*
 * Backend stand-in: wallet, vouchers and dividends.
 */
package backend;

class WalletRoutes {

    static void register(BackendServer backend) {
    }
}
