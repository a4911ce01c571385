/*
 * Stand-in backend (see StubServer): the user's own account, changing the password.
 */
package stubserver;

final class UserApi {

    private UserApi() {
    }

    static void register(StubServer s) {
        // the app sends the passwords as typed; the change refuses the user's old tokens
        s.auth("/alvivik-api/app/user/update", r -> {
            if (!r.user.get("password").getAsString().equals(r.param("password"))) {
                throw new StubServer.ApiError(1006, "原密码错误");
            }
            String newPassword = r.param("newPassword");
            if (newPassword.isEmpty() || !newPassword.equals(r.param("newPassword1"))) {
                throw new StubServer.ApiError(1007, "新密码不一致");
            }
            r.user.addProperty("password", newPassword);
            String userId = r.user.get("id").getAsString();
            s.tokens.values().removeIf(userId::equals);
            return null;
        });
    }
}
