package unnamed;

/**
 * A new access token, as UserSessionRepositoryImpl.setToken hands it to TokenSetup (Event).
 */
public class TokenChange implements TokenSource {
    private String token;

    @Override
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
