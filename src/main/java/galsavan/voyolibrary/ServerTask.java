package galsavan.voyolibrary;

/**
 * A request run against a ServerClient.
 */
interface ServerTask {
    void execute(ServerClient client);
}
