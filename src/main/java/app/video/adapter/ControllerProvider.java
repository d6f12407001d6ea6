package app.video.adapter;

import common.provider.a_2;

import app.util2.m_2;

import in.vision.galaxyclasses.app.AppController;

import w7.u_2;

final class ControllerProvider extends m_2<u_2> implements a_2<u_2> {
    public static final ControllerProvider INSTANCE;

    private ControllerProvider() {
        super(0);
    }

    @Override
    public final u_2 c() {
        return AppController.getInstance().getImageLoader();
    }

    static {
        INSTANCE = new ControllerProvider();
    }
}
