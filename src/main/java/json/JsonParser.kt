package json

typealias JsonParser = serialization.JsonParser
