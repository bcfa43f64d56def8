package Services.Authentication;

/*
 * Stand-in for Services.Authentication.SWAuthenticationService of the SW stamping SDK
 * (mx.com.sw.services:SW-JAVA, not served on Maven Central). It never calls the given address: it
 * takes the account the caller passes (the user and password stored in table pac) and hands out a
 * token when both are given, or answers with Status "error" (HTTP 401) when one is missing.
 */
import Exceptions.AuthException;
import Exceptions.GeneralException;

import Services.StampLedger;

import Utils.Responses.Authentication.SuccessAuthResponse;
import Utils.Responses.IResponse;

import java.io.IOException;
import java.util.UUID;

public class SWAuthenticationService {

    private final String user;
    private final String password;
    private final String url;

    public SWAuthenticationService(String user, String password, String url) {
        this.user = user;
        this.password = password;
        this.url = url;
    }

    public IResponse Token() throws AuthException, GeneralException, IOException {
        if (user == null || user.isBlank() || password == null || password.isBlank())
            return new SuccessAuthResponse(401, "error", null,
                                           "AU2000 - user or password missing or not valid",
                                           "no account for " + url);
        String token = UUID.randomUUID().toString().replace("-", "");
        StampLedger.issueToken(token);
        return new SuccessAuthResponse(200, "success", token, null, null);
    }
}
