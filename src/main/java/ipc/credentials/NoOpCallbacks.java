/*
 * Final ApiCallbacks implementation with an empty body that declares no members of its own.
 */
package ipc.credentials;

import api.ApiCallbacks;

public final class NoOpCallbacks implements ApiCallbacks {
}
