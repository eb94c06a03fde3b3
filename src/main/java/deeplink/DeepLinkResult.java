/*
 * Mutable holder of the pin and network read from a link; network stays 0 unless parsed.
 */
package deeplink;

public class DeepLinkResult {
  public boolean pinFound = false;
  public String pin = "";
  public int network;


  @Override
  public String toString() {
    return "valid " + pinFound + " - pin " + pin + " - network " + network;
  }
}
