/*
 * Wraps a parser Resource as a Closeable, so try-with-resources closes it; close passes straight
 * through to the resource.
 */
package app.json;

import java.io.Closeable;

import parser.Resource;

/**
 * 资源持有类
 *
 */
public class ResourceHolder implements Closeable{
    public ResourceHolder(Resource resource) {
        this.resource = resource;
    }

    @Override
    public void close() {
        resource.close();
    }

    private Resource resource;
}
