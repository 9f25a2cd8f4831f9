/*
 * Backend stand-in: web pages, share and push.
 */
package backend;

class WebRoutes {

    static void register(BackendServer backend) {
    }
}
