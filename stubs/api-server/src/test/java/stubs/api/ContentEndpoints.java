// Stands in for the clinic's HTTP API: what the back office publishes to every app (onboarding pages, minimum app version).
package stubs.api;

import com.google.gson.JsonObject;

final class ContentEndpoints implements Endpoints {

    @Override
    public void register(ApiServer server) {
        // -> Response<OnBoardingResponse>: the back office's pages, one page of them per page/perPage.
        server.route("GET", "api/onboarding", request -> Envelope.page(request, request.backOffice().list("onboarding")));
        // -> VersionResponse: {"minVersion": {"android"}}, the lowest version code the back office still lets in.
        server.route("GET", "api/devices/get-min-app-version", request -> {
            JsonObject reply = new JsonObject();
            reply.add("minVersion", request.backOffice().settings("minAppVersion"));
            return reply;
        });
    }
}
