// Stand-in for the Play Games API's call options.
package app.flow;

public class ClientOptions {
}
