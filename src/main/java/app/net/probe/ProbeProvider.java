/*
 * Names the probe services, each paired with a display label string given at declaration.
 */
package app.net.probe;

public enum ProbeProvider
{
    BASH_WS("bash.ws"),
    IPINFO("ipinfo.io"),
    CLOUDFLARE("Cloudflare");

    public final String label;

    private ProbeProvider(String s)
    {
        label = s;
    }
}
