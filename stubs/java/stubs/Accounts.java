// Stand-in for the sign-in and balance services and the game's server (see StubServer); not a
// rebuild of them. Accounts, their coins and characters come from stubs/data/stub-accounts.json.
package stubs;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Accounts {

    private static List<Map<String, Object>> accounts;

    @SuppressWarnings("unchecked")
    static void load() throws IOException {
        accounts = StubServer.JSON.readValue(StubServer.data("stub-accounts.json"), List.class);
    }

    static Map<String, Object> find(String email) {
        for (Map<String, Object> account : accounts) {
            if (account.get("email").equals(email)) {
                return account;
            }
        }
        return null;
    }

    /** The account whose email and password these are, or null. */
    static Map<String, Object> check(Map<String, String> params) {
        Map<String, Object> account = find(params.get("email"));
        return account != null && account.get("password").equals(params.get("password")) ? account : null;
    }

    static synchronized void addCoins(String email, long coins) {
        Map<String, Object> account = find(email);
        account.put("balance", ((Number) account.get("balance")).longValue() + coins);
    }

    /** Sign-in, balance and order signing; a wrong email or password gets the header code E1017. */
    static Object alliance(String path, Map<String, String> params) {
        Map<String, Object> account = check(params);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        Map<String, Object> response = new LinkedHashMap<String, Object>();
        if (account == null) {
            Map<String, Object> header = new LinkedHashMap<String, Object>();
            header.put("code", "E1017");
            header.put("message", "wrong email or password");
            answer.put("header", header);
            if (path.endsWith("/token")) {
                answer.put("response", response);
            }
            return answer;
        }
        if (path.endsWith("/token")) {
            response.put("pers_id", account.get("pers_id"));
            response.put("token", UUID.randomUUID().toString());
            response.put("login", account.get("login"));
        } else if (path.endsWith("/balance/")) {
            response.put("money", String.valueOf(account.get("balance")));
        } else if (path.endsWith("/signature/")) {
            response = Billing.sign(account, params);
        } else {
            return null;
        }
        answer.put("response", response);
        return answer;
    }

    /** The game's server: an account's login and characters by email. */
    static Object game(String path, Map<String, String> params) {
        Map<String, Object> account = find(params.get("email"));
        if (!path.equals("/api/pers/") || account == null) {
            return null;
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("login", account.get("login"));
        answer.put("pers", account.get("pers"));
        return answer;
    }
}
