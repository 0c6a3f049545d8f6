package pdot.qatar.smart.taxi.authentication.rest;

import pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_otp.GenerateOtpResponse;
import pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_token.GenerateTokenResponse;

import unnamed.afe;
import unnamed.afg;
import unnamed.afq;
import unnamed.sy;

/**
 * Both calls send the phone number under the key mobile_no.
 */
public interface AuthenticationApiService {

    @afg
    @afq(a = "otp-generation")
    sy<GenerateOtpResponse> generateOTP(@afe(a = "mobile_no") String phoneNumber);

    /**
     * The login call also sends the entered code under the key otp.
     */
    @afg
    @afq(a = "login")
    sy<GenerateTokenResponse> generateLoginToken(@afe(a = "mobile_no") String phoneNumber, @afe(a = "otp") String otp);
}
