// Stand-in for the Play Games sign-in client: the player is signed in.
package games;

import auth.AuthResult;

import tasks.Task;
import tasks.Tasks;

public class SignInClient {
    public Task isAuthenticated() {
        return Tasks.forResult(new AuthResult(true));
    }
}
