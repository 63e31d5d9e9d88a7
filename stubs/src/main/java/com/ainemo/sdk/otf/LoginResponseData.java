/*
 * Stand-in for the video SDK's login answer (com.ainemo.sdk, not served by any registry): the app
 * reads nothing from it.
 */
package com.ainemo.sdk.otf;

public class LoginResponseData {
}
