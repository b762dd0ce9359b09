/*
 * Stand-in for the app's image server (ConfigFiles.IMG_HOST; not the real service, see README): it
 * has none of the real pictures, so each image path is answered with a plain PNG of one colour taken
 * from the path, and image views, and the buttons that wait for their image, show.
 */
package stub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class ImageFiles implements StubServer.Part {

    @Override
    public boolean handle(StubServer.Exchange ex) throws IOException {
        if (!ConfigFiles.IMG_HOST.equals(ex.host)) {
            return false;
        }
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        int colour = ex.path.hashCode() & 0x7f7f7f;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.respond(200, "image/png", png.toByteArray());
        return true;
    }
}
