package unnamed;

/**
 * What TokenSetup takes the token from.
 */
public interface TokenSource {
    String getToken();
}
