/*
 * Backend stand-in: spend and task tabs.
 */
package backend;

class SpendTaskRoutes {

    static void register(BackendServer backend) {
    }
}
