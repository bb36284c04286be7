package callback;

/** The host screen that signs the user out. */
public interface LogoutCallback {
    void onLogout();
}
