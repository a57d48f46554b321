// placeholder shader overlay_vs
