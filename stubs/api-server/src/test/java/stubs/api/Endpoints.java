// Stands in for the clinic's HTTP API: a group of endpoints; ApiServer lists the groups it serves.
package stubs.api;

public interface Endpoints {

    void register(ApiServer server);
}
