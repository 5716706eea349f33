/*
 * Registers the banner endpoints on a StandInServer. The banner list reads server.service under
 * "banners" at call time, so a test can change the banners after the server has started. The click
 * endpoint counts clicks in a map that is made here, so each server starts every banner at zero.
 * /banner.png serves bytes built once, when the endpoints are registered.
 */
package standin;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * The banner endpoints: the service's full banners (what server.service holds under "banners"),
 * the click count of each banner, and a banner image at /banner.png.
 */
class BannerApi {

    static void register(StandInServer server) {
        // One map per register call, shared by every click request to this server.
        Map<Integer, Integer> clicks = new ConcurrentHashMap<>();
        server.bolt("/sdk/getBannerList.nx", NXToyCryptoType.COMMON, false, call -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("banners", server.service.getOrDefault("banners", new ArrayList<>()));
            return result;
        });
        server.bolt("/sdk/incrBannerClickCount.nx", NXToyCryptoType.COMMON, false, call -> {
            Map<String, Object> result = new LinkedHashMap<>();
            // merge starts an unseen bannerID at 1 and adds 1 on each later call, so a third click
            // on banner 7 answers 3. A body without bannerID throws on the cast and unboxing, and
            // bolt turns that into INVALID_ARGS.
            result.put("clickCount", clicks.merge(((Number) call.body.get("bannerID")).intValue(), 1, Integer::sum));
            return result;
        });
        server.file("/banner.png", "image/png", png(8, 4));
    }

    /**
     * Paints every pixel orange and encodes the image as PNG in memory; an 8 by 4 image takes 32
     * setRGB calls. The IOException is rethrown unchecked so that register, which declares no
     * checked exception, can call this.
     */
    private static byte[] png(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, Color.ORANGE.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
