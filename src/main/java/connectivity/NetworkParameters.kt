package connectivity

typealias NetworkParameters = server.NetworkParameters
