package server;

class OrderRoutes {
    static void register(StubServer server) {
    }
}
