package server;

class CatalogRoutes {
    static void register(StubServer server) {
    }
}
