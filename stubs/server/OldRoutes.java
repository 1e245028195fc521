package server;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the server stand-in: the paths only the older screens' requests (api/request, sent by
 * api.APITask) use - the start picture.
 */
class OldRoutes {

    static void register(StubServer server) {
        Store st = server.store();

        // The start picture for the phone type (1 Android) and use (2 start screen): the newest one
        // not deleted; MainLoadingActivity shows its smallImage. None: code 6, which the app passes over.
        server.route("shopWeidian/getRunImage", req -> {
            List<JsonObject> found = st.where("runImages", r -> Store.is(r, "phoneType", req.num("phoneType", 1))
                    && Store.is(r, "type", req.num("type", 2)) && !Store.is(r, "isDelete", 1));
            if (found.isEmpty()) {
                throw new StubServer.Fail(6, "暂无图片");
            }
            return found.get(found.size() - 1);
        });
    }
}
