/**
 * The app's tests all run in one Robolectric sandbox: the stand-in server binds its port once per
 * class loader, and NATIVE graphics draws the screens the session-replay library captures.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package my.com.calledor.CIFMobileApp;

import org.robolectric.annotation.GraphicsMode;
