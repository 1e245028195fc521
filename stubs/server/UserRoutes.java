package server;

class UserRoutes {
    static void register(StubServer server) {
    }
}
