// Stands in for the clinic's HTTP API: the reply envelopes that the app's pojos read (Response, EntityResponse, ResponseSimple).
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class Envelope {

    private Envelope() {
    }

    /** {"message": text}: ResponseSimple's error, which the app shows. */
    public static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    /** {"entity": item}: EntityResponse. */
    public static JsonObject entity(Object item) {
        JsonObject o = new JsonObject();
        o.add("entity", ApiServer.GSON.toJsonTree(item));
        return o;
    }

    /**
     * {"data": {"items": [...], "current_page", "page_count", "items_per_page", "total_item_count"}}:
     * Response with Data and Pagination, one page of the items as the request's page and perPage
     * ask (all of them by default).
     */
    public static JsonObject page(Request request, JsonArray items) {
        int total = items.size();
        int perPage = Math.max(1, request.queryInt("perPage", Math.max(total, 1)));
        int page = Math.max(1, request.queryInt("page", 1));
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(total, page * perPage); i++) slice.add(items.get(i));
        JsonObject data = new JsonObject();
        data.add("items", slice);
        data.addProperty("current_page", page);
        data.addProperty("page_count", (total + perPage - 1) / perPage);
        data.addProperty("items_per_page", perPage);
        data.addProperty("total_item_count", total);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }
}
