package app.network

typealias NetworkParameters = server.NetworkParameters
