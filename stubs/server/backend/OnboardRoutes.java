/*
 * Backend stand-in: merchant onboarding and verification.
 */
package backend;

class OnboardRoutes {

    static void register(BackendServer backend) {
    }
}
