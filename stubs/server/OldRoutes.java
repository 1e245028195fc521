package server;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the server stand-in: the paths only the older screens' requests (api/request, sent by
 * api.APITask) use - the start picture, a delivery type by id and the unread customer-service
 * messages.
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

        // A delivery type with its carrier (PayActivity tracks a parcel by the carrier's code).
        server.route("shopTool/getDeliveryType", req -> st.get("deliveryTypes", "id", req.lng("deliveryId", 0), "配送方式不存在"));
        // How many customer-service messages to the session's user (the vid sent) on the platform
        // (plType) are unread; the chat itself is a web page elsewhere.
        server.route("im/getNoReadNum", req -> {
            long userId = req.user().get("id").getAsLong();
            return st.where("imMessages", m -> Store.is(m, "receiverId", userId) && Store.is(m, "plType", req.num("plType", 2))
                    && Store.is(m, "readFlag", 0)).size();
        });
    }
}
