package cn.bingoogolapple.bgabanner;

/**
 * Part of the banner replacement (see BGABanner): the size to decode local images at. The
 * replacement decodes them at their own size, so it holds nothing.
 */
public class BGALocalImageSize {
}
