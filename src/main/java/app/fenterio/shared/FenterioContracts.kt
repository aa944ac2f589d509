package app.fenterio.shared
